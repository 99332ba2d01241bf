/*
 * Holds a response whose Data is a single named object with an int status, a list of commodity
 * entries and a list of integer video attributes. Each commodity carries a category name, an id
 * and two prices, all kept as strings. Each commodity also has a clickable flag that only its
 * setter changes. The beans only store values; nothing here parses the price strings or checks the
 * status.
 */
package com.callalio.hzhomework.teachers.bean.famousvideo;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

public class FamousCommoditysBean extends ResponseBaseBean {
    /**
     * Null until setData runs, so a caller must check it before reaching the nested lists.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String Name;
        private int Status;
        private List<CommoditysBean> Commoditys;
        /**
         * The list is returned as stored, and it is null if never set.
         */
        private List<Integer> VideoAttr;

        public List<CommoditysBean> getCommoditys() {
            return Commoditys;
        }

        public String getName() {
            return Name;
        }

        public int getStatus() {
            return Status;
        }

        public List<Integer> getVideoAttr() {
            return VideoAttr;
        }

        public void setCommoditys(List<CommoditysBean> Commoditys) {
            this.Commoditys = Commoditys;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setVideoAttr(List<Integer> VideoAttr) {
            this.VideoAttr = VideoAttr;
        }

        public static class CommoditysBean {

            private String CategoryName;
            private String CommodityID;
            /**
             * Price and SalePrice are strings, so any arithmetic or comparison on them needs
             * parsing by the caller.
             */
            private String Price;
            private String SalePrice;

            public boolean isClickable() {
                return clickable;
            }

            public void setClickable(boolean clickable) {
                this.clickable = clickable;
            }

            /**
             * False until setClickable runs. It is not derived from the prices or the category.
             */
            private boolean clickable;

            public String getCategoryName() {
                return CategoryName;
            }

            public String getCommodityID() {
                return CommodityID;
            }

            public String getPrice() {
                return Price;
            }

            public String getSalePrice() {
                return SalePrice;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public void setCommodityID(String CommodityID) {
                this.CommodityID = CommodityID;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public void setSalePrice(String SalePrice) {
                this.SalePrice = SalePrice;
            }
        }
    }
}
