package com.draveno.inside.bean.banner;

/**
 * One banner item: the picture shown and the data a tap acts on (a link, or a marker such as
 * "套餐").
 */
public interface IBanner {

    String getImageUrl();

    String getData();
}
