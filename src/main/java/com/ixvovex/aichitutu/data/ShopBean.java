/*
 * Holds one product as a set of String fields with getters only. Nothing in the class writes them,
 * so each field stays null until deserialization fills it. Prices, sales volume and shop type are
 * all strings, and callers must parse them.
 */
package com.ixvovex.aichitutu.data;

import java.io.Serializable;

/**
 * 商品bean
 */
public class ShopBean implements Serializable {

    /**
     * Every field stays null when the source lacks the matching key.
     */
    private String tao_id;
    private String title;
    private String jianjie;
    private String pict_url;
    // 小图，以 | 分隔
    private String small_images;
    // 详情图，以 | 分隔，不带 https:
    private String pcDescContent;
    // 券后价
    private String quanhou_jiage;
    // 原价
    private String size;
    /**
     * Coupon amount and coupon end time are kept as raw strings, with no unit or format applied
     * here.
     */
    private String coupon_info_money;
    private String coupon_end_time;
    /**
     * Sales volume is text and must be parsed before any comparison or sorting.
     */
    private String volume;
    // 0 淘宝 1 天猫
    private String user_type;
    private String shop_title;
    private String shopIcon;

    public String getTao_id() {
        return tao_id;
    }

    public String getTitle() {
        return title;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getPict_url() {
        return pict_url;
    }

    /**
     * Returns the raw joined string. A caller splitting it must escape "|", because String.split
     * takes a regex: "a.jpg|b.jpg" split on "\\|" gives two entries.
     */
    public String getSmall_images() {
        return small_images;
    }

    public String getPcDescContent() {
        return pcDescContent;
    }

    /**
     * The coupon price, as text. A caller can parse it for arithmetic, and can null-check it
     * first.
     */
    public String getQuanhou_jiage() {
        return quanhou_jiage;
    }

    /**
     * Despite the name, this holds the original price.
     */
    public String getSize() {
        return size;
    }

    public String getCoupon_info_money() {
        return coupon_info_money;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getVolume() {
        return volume;
    }

    /**
     * Compare as strings ("0" or "1"), not as integers. A null value matches neither.
     */
    public String getUser_type() {
        return user_type;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShopIcon() {
        return shopIcon;
    }
}
