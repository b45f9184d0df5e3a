package com.melridex.shuji.xhs.bean;

/**
 * Book-library reply: data holds the category list (catdata) and the book rows (data).
 * Only the row types are used, by the library adapters.
 */
public class BookKuBean {
    /**
     * Only these nested row types are declared, so their field names must match the reply's keys
     * exactly.
     */
    public static class DataBeanX {
        /**
         * One book row.
         */
        public static class DataBean {
            private String book_id;
            /**
             * s_id is a string here, while TaoCanBean reads its s_id as an int.
             */
            private String s_id;
            private String book_img;
            private String book_name;
            private String book_sub;

            public String getBook_id() {
                return book_id;
            }

            public String getS_id() {
                return s_id;
            }

            public String getBook_img() {
                return book_img;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getBook_sub() {
                return book_sub;
            }
        }

        /**
         * One category.
         */
        public static class CatdataBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
