/*
 * Holds one car's details under result: a CarBean of descriptive, price and contact fields plus a
 * pictures list, an isCollection flag, and a ListBean of further items shaped like UserdCarList
 * entries. Fields are never assigned here, so objects and lists stay null and numbers stay 0 or
 * false unless filled reflectively.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class UsedCarDetil {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private CarBean car;
        private ListBean list;
        /**
         * Primitive boolean, so it reads false when absent; its getter is named isIsCollection,
         * which is the is prefix added to the field name.
         */
        private boolean isCollection;

        public CarBean getCar() {
            return car;
        }

        public ListBean getList() {
            return list;
        }

        public boolean isIsCollection() {
            return isCollection;
        }

        public static class CarBean {
            private String appearanceTime;
            /**
             * The price fields buyingPrice, guidancePrice, localPrice and sellingPrice are all
             * Strings, so comparing or summing them needs parsing first.
             */
            private String buyingPrice;
            private String evaluate;
            private String guidancePrice;
            private String licenseTime;
            private String localPrice;
            private String mileage;
            private String name;
            /**
             * Unlike the string price fields, parameter is a double and reads 0.0 when absent.
             */
            private double parameter;
            /**
             * Each PicturesBean holds one path string; the list is null, not empty, when no
             * pictures were read.
             */
            private List<PicturesBean> pictures;
            private int praiseNum;
            private String sellingPrice;
            private String tel;
            private String version;

            public String getAppearanceTime() {
                return appearanceTime;
            }

            public String getBuyingPrice() {
                return buyingPrice;
            }

            public String getEvaluate() {
                return evaluate;
            }

            public String getGuidancePrice() {
                return guidancePrice;
            }

            public String getLicenseTime() {
                return licenseTime;
            }

            public String getLocalPrice() {
                return localPrice;
            }

            public String getMileage() {
                return mileage;
            }

            public String getName() {
                return name;
            }

            public double getParameter() {
                return parameter;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public String getTel() {
                return tel;
            }

            public String getVersion() {
                return version;
            }

            public static class PicturesBean {
                private String path;

                public String getPath() {
                    return path;
                }
            }
        }

        public static class ListBean {
            private List<ResultsBean> results;

            public List<ResultsBean> getResults() {
                return results;
            }

            /**
             * Adds nothing; inherits all fields and getters from
             * UserdCarList.ResultBean.ResultsBean.
             */
            public static class ResultsBean extends UserdCarList.ResultBean.ResultsBean {
            }
        }
    }
}
