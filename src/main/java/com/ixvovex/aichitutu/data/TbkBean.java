/*
 * Mirrors the JSON path tbk_privilege_get_response.result.data.coupon_click_url, which holds the
 * coupon link. Each level is a separate object whose getter returns null when that level is
 * missing from the response. Callers must therefore null-check each step before reading the link.
 */
package com.ixvovex.aichitutu.data;

/**
 * 淘宝客转链返回数据，取领券地址
 */
public class TbkBean {

    private TbkPrivilegeGetResponseBean tbk_privilege_get_response;

    public TbkPrivilegeGetResponseBean getTbk_privilege_get_response() {
        return tbk_privilege_get_response;
    }

    public static class TbkPrivilegeGetResponseBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private DataBean data;

            public DataBean getData() {
                return data;
            }

            public static class DataBean {

                private String coupon_click_url;

                public String getCoupon_click_url() {
                    return coupon_click_url;
                }
            }
        }
    }
}
