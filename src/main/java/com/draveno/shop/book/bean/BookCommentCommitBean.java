package com.draveno.shop.book.bean;

/**
 * 教辅订单评价的提交内容。BookAPI.orderComment sends each property it serializes as a request
 * key: the order (uni, as BookAPI.deleteOrder names it) and the comment.
 */
public class BookCommentCommitBean {
    private String uni;
    private String comment;

    public String getUni() {
        return uni;
    }

    public void setUni(String uni) {
        this.uni = uni;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
