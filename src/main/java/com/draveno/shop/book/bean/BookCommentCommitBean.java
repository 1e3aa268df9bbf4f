package com.draveno.shop.book.bean;

/**
 * 教辅订单评价的提交内容。BookAPI.orderComment sends each property it serializes as a request
 * key; no caller fills one yet.
 */
public class BookCommentCommitBean {
}
