/*
 * Holds one file entry of a document set as parsed from the server, with two checks that turn its
 * raw flags into booleans.
 */
package com.draveno.detail.bean.collectionmaterial;

public class FileBean {
    private String file_title;
    private String accomplish_file;
    private String is_preview;
    private String file_size;
    private int pay_status;

    /**
     * Reading is allowed only when pay_status equals 2. The int defaults to 0 when it is never
     * set, which counts as unpaid.
     */
    public boolean enableRead(){
        return pay_status==2;
    }

    /**
     * Preview depends on the string flag being exactly "1", so "0" or any other text returns
     * false.
     */
    public boolean enablePreView(){
        return is_preview.equals("1");
    }

    public String getFile_title() {
        return file_title;
    }

    public void setFile_title(String file_title) {
        this.file_title = file_title;
    }

    public String getAccomplish_file() {
        return accomplish_file;
    }

    public void setAccomplish_file(String accomplish_file) {
        this.accomplish_file = accomplish_file;
    }

    public String getIs_preview() {
        return is_preview;
    }

    public void setIs_preview(String is_preview) {
        this.is_preview = is_preview;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }
}
