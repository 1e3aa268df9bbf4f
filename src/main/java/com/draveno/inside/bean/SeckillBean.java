package com.draveno.inside.bean;

/**
 * 秒杀信息，由详情页从项目上取出交给秒杀视图。status 1 not begun, 2 on; time is the seconds
 * left until that state changes; a stock of -1 is not shown as a number.
 */
public class SeckillBean {

    private int status;
    private int time;
    private String seckillPrice;
    private int stock;
    private String originalPrice;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
}
