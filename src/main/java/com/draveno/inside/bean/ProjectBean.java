/*
 * Holds the fields shared by every kind of project, maps them from JSON under both fastjson and
 * Gson names, and carries them through an Android Parcel. The project type doubles as the item
 * type that a multi-type list uses to pick a layout. Subclasses set their own type in their
 * constructors, append their own fields to the parcel after these, and can take over a parsed base
 * object through copyBaseInfo. Price display is derived on demand: getHandlePrice builds the label
 * and getNumberPrice the amount, both from paytype, isBuy, payMoney and price.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.R;
import com.draveno.inside.busniess.InsideConstants;

/**
 * 项目(课程、直播、内容、套餐)的基类。JSON 的 sort 即项目类型，也是列表的 item 类型。
 */
public class ProjectBean implements Parcelable, MultiItemEntity {

    private String id;
    /**
     * Both annotations are needed because fastjson and Gson each read only their own. When the key
     * is present and JSON is parsed into a subclass, it replaces the type the subclass constructor
     * set, since the constructor runs first.
     */
    @JSONField(name = "sort")
    @SerializedName("sort")
    private int projectType;
    /**
     * The JSON key type is kept apart from projectType; this class only copies and parcels it.
     */
    @JSONField(name = "type")
    @SerializedName("type")
    private int tempType;
    private String courseType;
    private String titleText;
    private String title;
    private String thumb;
    private String introduce;
    private String label;
    private String price;
    @JSONField(name = "vip_money")
    @SerializedName("vip_money")
    private String vipMoney;
    private String payMoney;
    /**
     * When non-null, this replaces the text getHandlePrice would otherwise compute.
     */
    private String handlePrice;
    /**
     * When true, getHandlePrice skips the bought-item label and shows the price even for a bought
     * item.
     */
    private boolean showActualPrice;
    private int paytype;
    private int isvip;
    private int isShowVip;
    private String discount;
    private int isBuy;
    private int btnStatus;
    private int isfission;
    private int isGroupWork;
    private int isGroupWorkStatus;
    private String moneyPink;
    private String pinkid;
    private int isseckill;
    private String seckillPrice;
    private int seckillNums;
    private int seckillTime;
    private int seckillIngTime;
    private int ispack;
    private int iscart;
    private String is_adderss;
    private String[] couponTitle;
    private LecturerBean lecturerBean;
    private String lecturerUid;
    private String lessionId;
    private int islive;
    private String url;
    private String news_url;
    private String news_title;
    private String news_thumb;
    private String news_desc;
    private String payval_img;
    private String action_url;
    private String notice_font;
    /**
     * A fastjson object, which travels through the parcel as its JSON text and is parsed back on
     * read.
     */
    private JSONObject extra;

    public ProjectBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * adding, removing or reordering a field on one side alone shifts every later read. Subclass
     * constructors call this first and then read their own fields.
     */
    protected ProjectBean(Parcel in) {
        id = in.readString();
        projectType = in.readInt();
        tempType = in.readInt();
        courseType = in.readString();
        titleText = in.readString();
        title = in.readString();
        thumb = in.readString();
        introduce = in.readString();
        label = in.readString();
        price = in.readString();
        vipMoney = in.readString();
        payMoney = in.readString();
        handlePrice = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        showActualPrice = in.readByte() != 0;
        paytype = in.readInt();
        isvip = in.readInt();
        isShowVip = in.readInt();
        discount = in.readString();
        isBuy = in.readInt();
        btnStatus = in.readInt();
        isfission = in.readInt();
        isGroupWork = in.readInt();
        isGroupWorkStatus = in.readInt();
        moneyPink = in.readString();
        pinkid = in.readString();
        isseckill = in.readInt();
        seckillPrice = in.readString();
        seckillNums = in.readInt();
        seckillTime = in.readInt();
        seckillIngTime = in.readInt();
        ispack = in.readInt();
        iscart = in.readInt();
        is_adderss = in.readString();
        // createStringArray returns null when a null array was written, so a missing coupon list
        // stays null.
        couponTitle = in.createStringArray();
        // LecturerBean's class loader is passed so the nested Parcelable can be re-created; a
        // lecturer written as null reads back as null.
        lecturerBean = in.readParcelable(LecturerBean.class.getClassLoader());
        lecturerUid = in.readString();
        lessionId = in.readString();
        islive = in.readInt();
        url = in.readString();
        news_url = in.readString();
        news_title = in.readString();
        news_thumb = in.readString();
        news_desc = in.readString();
        payval_img = in.readString();
        action_url = in.readString();
        notice_font = in.readString();
        // A null string means extra was null when written; anything else is parsed back into a
        // JSONObject.
        String extraString = in.readString();
        extra = extraString == null ? null : JSON.parseObject(extraString);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format; keep it in step with the Parcel constructor,
        // and have subclasses write their fields only after calling this.
        dest.writeString(id);
        dest.writeInt(projectType);
        dest.writeInt(tempType);
        dest.writeString(courseType);
        dest.writeString(titleText);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(introduce);
        dest.writeString(label);
        dest.writeString(price);
        dest.writeString(vipMoney);
        dest.writeString(payMoney);
        dest.writeString(handlePrice);
        dest.writeByte((byte) (showActualPrice ? 1 : 0));
        dest.writeInt(paytype);
        dest.writeInt(isvip);
        dest.writeInt(isShowVip);
        dest.writeString(discount);
        dest.writeInt(isBuy);
        dest.writeInt(btnStatus);
        dest.writeInt(isfission);
        dest.writeInt(isGroupWork);
        dest.writeInt(isGroupWorkStatus);
        dest.writeString(moneyPink);
        dest.writeString(pinkid);
        dest.writeInt(isseckill);
        dest.writeString(seckillPrice);
        dest.writeInt(seckillNums);
        dest.writeInt(seckillTime);
        dest.writeInt(seckillIngTime);
        dest.writeInt(ispack);
        dest.writeInt(iscart);
        dest.writeString(is_adderss);
        dest.writeStringArray(couponTitle);
        dest.writeParcelable(lecturerBean, flags);
        dest.writeString(lecturerUid);
        dest.writeString(lessionId);
        dest.writeInt(islive);
        dest.writeString(url);
        dest.writeString(news_url);
        dest.writeString(news_title);
        dest.writeString(news_thumb);
        dest.writeString(news_desc);
        dest.writeString(payval_img);
        dest.writeString(action_url);
        dest.writeString(notice_font);
        // extra is written as its JSON text, or as null when absent, and is read back at the same
        // position.
        dest.writeString(extra == null ? null : extra.toJSONString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Re-creates only the base class; each subclass declares its own CREATOR so that its extra
     * fields are read.
     */
    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel in) {
            return new ProjectBean(in);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    /**
     * Copies every field declared here from bean into this one and returns this one.
     */
    public ProjectBean copyBaseInfo(ProjectBean bean) {
        // A null source leaves this object unchanged and still returns it, so calls can be
        // chained.
        if (bean == null) {
            return this;
        }
        // A shallow copy: couponTitle, lecturerBean and extra end up as the same objects in both
        // beans, so a later change to one shows in the other. Fields declared by subclasses stay
        // as they were, but projectType is overwritten too, so a subclass filled from a plain
        // ProjectBean takes the source's type.
        id = bean.id;
        projectType = bean.projectType;
        tempType = bean.tempType;
        courseType = bean.courseType;
        titleText = bean.titleText;
        title = bean.title;
        thumb = bean.thumb;
        introduce = bean.introduce;
        label = bean.label;
        price = bean.price;
        vipMoney = bean.vipMoney;
        payMoney = bean.payMoney;
        handlePrice = bean.handlePrice;
        showActualPrice = bean.showActualPrice;
        paytype = bean.paytype;
        isvip = bean.isvip;
        isShowVip = bean.isShowVip;
        discount = bean.discount;
        isBuy = bean.isBuy;
        btnStatus = bean.btnStatus;
        isfission = bean.isfission;
        isGroupWork = bean.isGroupWork;
        isGroupWorkStatus = bean.isGroupWorkStatus;
        moneyPink = bean.moneyPink;
        pinkid = bean.pinkid;
        isseckill = bean.isseckill;
        seckillPrice = bean.seckillPrice;
        seckillNums = bean.seckillNums;
        seckillTime = bean.seckillTime;
        seckillIngTime = bean.seckillIngTime;
        ispack = bean.ispack;
        iscart = bean.iscart;
        is_adderss = bean.is_adderss;
        couponTitle = bean.couponTitle;
        lecturerBean = bean.lecturerBean;
        lecturerUid = bean.lecturerUid;
        lessionId = bean.lessionId;
        islive = bean.islive;
        url = bean.url;
        news_url = bean.news_url;
        news_title = bean.news_title;
        news_thumb = bean.news_thumb;
        news_desc = bean.news_desc;
        payval_img = bean.payval_img;
        action_url = bean.action_url;
        notice_font = bean.notice_font;
        extra = bean.extra;
        return this;
    }

    /**
     * Kept out of fastjson output so the item type is not written as a separate key; a multi-type
     * adapter uses the returned project type to choose the row layout.
     */
    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        return projectType;
    }

    /**
     * The text of the price view. A handlePrice that was set wins. Otherwise a bought item shows
     * "立即学习" unless the actual price is asked for, a free item shows the free label, a charged
     * item shows "￥" and its pay money (or price when no pay money is set), and any other pay
     * type shows nothing.
     */
    @JSONField(serialize = false)
    public CharSequence getHandlePrice() {
        // Any non-null value, even an empty string, is returned here; only null falls through to
        // the computed text.
        if (handlePrice != null) {
            return handlePrice;
        }
        // With showActualPrice false and isBuy 1, the label is returned whatever paytype is. With
        // showActualPrice true, a bought item falls through to the price branches.
        if (!showActualPrice && isBuy == 1) {
            return "立即学习";
        }
        if (paytype == InsideConstants.TYPE_PAY_FREE) {
            return WordUtil.getString(R.string.free);
        }
        if (paytype == InsideConstants.TYPE_PAY_CHARGE) {
            // Example: payMoney empty and price "9.9" gives "￥9.9"; payMoney "6" gives "￥6"; both
            // null gives "￥" alone.
            String money = moneyToPay();
            return "￥" + (money == null ? "" : money);
        }
        return "";
    }

    /**
     * Passing null brings back the computed text from getHandlePrice.
     */
    public void setHandlePrice(String handlePrice) {
        this.handlePrice = handlePrice;
    }

    /**
     * The amount to pay as a number: 0 for a free item, else the pay money (or price), 0 when
     * that is missing or not a number.
     */
    @JSONField(serialize = false)
    public double getNumberPrice() {
        // Free is checked first, so a free item reads 0 even if a price is set.
        if (paytype == InsideConstants.TYPE_PAY_FREE) {
            return 0;
        }
        // parseDouble throws NullPointerException for null and NumberFormatException for text such
        // as "abc"; both land in the catch and give 0. Example: payMoney empty and price "19.90"
        // gives 19.9. isBuy plays no part, so a bought item still returns its price.
        try {
            return Double.parseDouble(moneyToPay());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * payMoney is used unless it is null or empty, in which case price is used, and price may
     * itself be null.
     */
    private String moneyToPay() {
        return TextUtils.isEmpty(payMoney) ? price : payMoney;
    }

    /**
     * 是否已购买
     */
    public boolean ifBuy() {
        // Only the value 1 counts as bought; 0 or any other value reads as not bought.
        return isBuy == 1;
    }

    /**
     * Whether buying this item needs a delivery address. Subclasses with teaching material say
     * yes when they carry it.
     */
    public boolean needAddress() {
        // Base projects never need an address; CourseBean and PackgeBean override this.
        return false;
    }

    @JSONField(serialize = false)
    public String getLecturerNickName() {
        // Null when no lecturer is attached; getLecturerAvatar follows the same rule.
        return lecturerBean == null ? null : lecturerBean.getUserNiceName();
    }

    @JSONField(serialize = false)
    public String getLecturerAvatar() {
        return lecturerBean == null ? null : lecturerBean.getAvatar();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProjectType() {
        return projectType;
    }

    /**
     * Subclass constructors call this, and getItemType returns the value, so it decides which row
     * layout a list shows.
     */
    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public int getTempType() {
        return tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    /**
     * An empty string counts as unset, so the price methods fall back to price.
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isShowActualPrice() {
        return showActualPrice;
    }

    public void setShowActualPrice(boolean showActualPrice) {
        this.showActualPrice = showActualPrice;
    }

    public int getPaytype() {
        return paytype;
    }

    /**
     * Only TYPE_PAY_FREE and TYPE_PAY_CHARGE get meaning in the price methods; any other value
     * shows an empty label and still parses the pay money or price as the amount.
     */
    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getIsShowVip() {
        return isShowVip;
    }

    public void setIsShowVip(int isShowVip) {
        this.isShowVip = isShowVip;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getIsBuy() {
        return isBuy;
    }

    /**
     * Only 1 marks the item as bought for ifBuy and getHandlePrice.
     */
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getBtnStatus() {
        return btnStatus;
    }

    public void setBtnStatus(int btnStatus) {
        this.btnStatus = btnStatus;
    }

    public int getIsfission() {
        return isfission;
    }

    public void setIsfission(int isfission) {
        this.isfission = isfission;
    }

    public int getIsGroupWork() {
        return isGroupWork;
    }

    public void setIsGroupWork(int isGroupWork) {
        this.isGroupWork = isGroupWork;
    }

    public int getIsGroupWorkStatus() {
        return isGroupWorkStatus;
    }

    public void setIsGroupWorkStatus(int isGroupWorkStatus) {
        this.isGroupWorkStatus = isGroupWorkStatus;
    }

    public String getMoneyPink() {
        return moneyPink;
    }

    public void setMoneyPink(String moneyPink) {
        this.moneyPink = moneyPink;
    }

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    public int getIsseckill() {
        return isseckill;
    }

    public void setIsseckill(int isseckill) {
        this.isseckill = isseckill;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getSeckillNums() {
        return seckillNums;
    }

    public void setSeckillNums(int seckillNums) {
        this.seckillNums = seckillNums;
    }

    public int getSeckillTime() {
        return seckillTime;
    }

    public void setSeckillTime(int seckillTime) {
        this.seckillTime = seckillTime;
    }

    public int getSeckillIngTime() {
        return seckillIngTime;
    }

    public void setSeckillIngTime(int seckillIngTime) {
        this.seckillIngTime = seckillIngTime;
    }

    public int getIspack() {
        return ispack;
    }

    public void setIspack(int ispack) {
        this.ispack = ispack;
    }

    public int getIscart() {
        return iscart;
    }

    public void setIscart(int iscart) {
        this.iscart = iscart;
    }

    public String getIs_adderss() {
        return is_adderss;
    }

    public void setIs_adderss(String is_adderss) {
        this.is_adderss = is_adderss;
    }

    public String[] getCouponTitle() {
        return couponTitle;
    }

    /**
     * The array is stored as given, not copied.
     */
    public void setCouponTitle(String[] couponTitle) {
        this.couponTitle = couponTitle;
    }

    public LecturerBean getLecturerBean() {
        return lecturerBean;
    }

    /**
     * Feeds getLecturerNickName and getLecturerAvatar; null makes both return null.
     */
    public void setLecturerBean(LecturerBean lecturerBean) {
        this.lecturerBean = lecturerBean;
    }

    public String getLecturerUid() {
        return lecturerUid;
    }

    public void setLecturerUid(String lecturerUid) {
        this.lecturerUid = lecturerUid;
    }

    public String getLessionId() {
        return lessionId;
    }

    public void setLessionId(String lessionId) {
        this.lessionId = lessionId;
    }

    public int getIslive() {
        return islive;
    }

    public void setIslive(int islive) {
        this.islive = islive;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_thumb() {
        return news_thumb;
    }

    public void setNews_thumb(String news_thumb) {
        this.news_thumb = news_thumb;
    }

    public String getNews_desc() {
        return news_desc;
    }

    public void setNews_desc(String news_desc) {
        this.news_desc = news_desc;
    }

    public String getPayval_img() {
        return payval_img;
    }

    public void setPayval_img(String payval_img) {
        this.payval_img = payval_img;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public String getNotice_font() {
        return notice_font;
    }

    public void setNotice_font(String notice_font) {
        this.notice_font = notice_font;
    }

    public JSONObject getExtra() {
        return extra;
    }

    /**
     * The object is kept by reference, and copyBaseInfo shares that same reference with the copy.
     */
    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}
