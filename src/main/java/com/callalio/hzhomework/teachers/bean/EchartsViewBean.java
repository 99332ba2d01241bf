/*
 * Describes an ECharts chart as a tree of serializable beans: a title, x-axis entries, legend
 * names and a list of series, where each series holds data points, an item style and a label. The
 * outer lists and each series' data list start as empty ArrayLists, while itemStyle and label
 * start null and must be set before use. ItemStyleEntity eagerly builds a NormalEntity, which
 * eagerly builds a LabelEntity with preset values, so a fresh item style already shows labels on
 * top in percent form. Getters return the stored objects themselves, so callers fill the lists in
 * place.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * echarts的样式
 */
public class EchartsViewBean implements Serializable{
    private String title;
    /**
     * These lists are initialised empty, so the getters return a usable list until a setter
     * replaces it, possibly with null.
     */
    private List<XaxisEntity> xaxis = new ArrayList<>();
    private List<String> legend = new ArrayList<>();
    private List<SeriesEntity> series = new ArrayList<>();

    public List<String> getLegend() {
        return legend;
    }

    public List<SeriesEntity> getSeries() {
        return series;
    }

    public String getTitle() {
        return title;
    }

    public List<XaxisEntity> getXaxis() {
        return xaxis;
    }

    public void setLegend(List<String> legend) {
        this.legend = legend;
    }

    public void setSeries(List<SeriesEntity> series) {
        this.series = series;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXaxis(List<XaxisEntity> xaxis) {
        this.xaxis = xaxis;
    }

    /**
     * Built with its text in hand; the class has no no-argument constructor.
     */
    public static class XaxisEntity implements Serializable{
        private String value;

        public XaxisEntity(String xaxis) {
            this.value = xaxis;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * Unlike data, itemStyle and label start null, so code that walks a series must handle their
     * absence.
     */
    public static class SeriesEntity implements Serializable {
        private List<DataEntity> data = new ArrayList<>();
        private ItemStyleEntity itemStyle;
        private Label label;
        private String name;
        private String type;

        /**
         * Label wraps a Normal whose fields all start at Java defaults (null strings and show
         * false), unlike the preset values of LabelEntity.
         */
        public static class Label implements Serializable{
            private Normal normal;

            public Normal getNormal() {
                return normal;
            }

            public void setNormal(Normal normal) {
                this.normal = normal;
            }
        }
        public static class Normal implements Serializable{
            private String color;
            private String fontStyle;
            private String formatter;
            private String position;
            private boolean show;

            public String getColor() {
                return color;
            }

            public String getFontStyle() {
                return fontStyle;
            }

            public String getFormatter() {
                return formatter;
            }

            public String getPosition() {
                return position;
            }

            public boolean isShow() {
                return show;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setFontStyle(String fontStyle) {
                this.fontStyle = fontStyle;
            }

            public void setFormatter(String formatter) {
                this.formatter = formatter;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
        /**
         * value is a float; with the "{c}%" template used below, a value of 62.5 would be shown as
         * 62.5%.
         */
        public static class DataEntity implements Serializable{
            private String ktIDs;
            private String ktName;
            private float value;

            public String getKtIDs() {
                return ktIDs;
            }

            public String getKtName() {
                return ktName;
            }

            public float getValue() {
                return value;
            }

            public void setKtIDs(String ktIDs) {
                this.ktIDs = ktIDs;
            }

            public void setKtName(String ktName) {
                this.ktName = ktName;
            }

            public void setValue(float value) {
                this.value = value;
            }
        }
        /**
         * normal is created eagerly, so getNormal never returns null unless setNormal has been
         * given null.
         */
        public static class ItemStyleEntity implements Serializable{
            private NormalEntity normal = new NormalEntity();

            public NormalEntity getNormal() {
                return normal;
            }

            public void setNormal(NormalEntity normal) {
                this.normal = normal;
            }

            /**
             * This is a non-static inner class, so each instance keeps a hidden reference to its
             * ItemStyleEntity. Because the constructor is package-private, code outside this
             * package obtains one only through getNormal.
             */
            public class NormalEntity implements Serializable{
               private LabelEntity label = new LabelEntity();

               NormalEntity(){}

                public LabelEntity getLabel() {
                    return label;
                }

                public void setLabel(LabelEntity label) {
                    this.label = label;
                }

                /**
                 * Also non-static and package-private to construct, so a LabelEntity is tied to
                 * the NormalEntity that made it.
                 */
                public class LabelEntity implements Serializable{
                    private boolean show = true;
                    private String position = "top";
                    /**
                     * In ECharts label templates {c} is the data value, so a point of 85 renders
                     * as 85%; the value itself must therefore already be a percentage.
                     */
                    private String formatter = "{c}%";

                    LabelEntity(){

                    }

                    public String getFormatter() {
                        return formatter;
                    }

                    public String getPosition() {
                        return position;
                    }

                    public boolean isShow() {
                        return show;
                    }

                    public void setFormatter(String formatter) {
                        this.formatter = formatter;
                    }

                    public void setPosition(String position) {
                        this.position = position;
                    }

                    public void setShow(boolean show) {
                        this.show = show;
                    }
                }
            }
        }
        /**
         * Returns the list held by the series, so adding to it changes the series directly.
         */
        public List<DataEntity> getData() {
            return data;
        }

        public ItemStyleEntity getItemStyle() {
            return itemStyle;
        }

        public Label getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public void setItemStyle(ItemStyleEntity itemStyle) {
            this.itemStyle = itemStyle;
        }

        public void setLabel(Label label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
