/*
 * Holds one page of a cabinet's book listing: a top-level total and msg, and a data object with
 * that page's books and the category list. CatListBean is the only nested type with setters, which
 * lets a screen build a category entry of its own beside those from the reply. The other types
 * expose getters only and keep the values the mapper wrote.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * One page of a cabinet's books with its category list.
 */
public class GzIndexListBean {
    /**
     * total sits beside data, not inside it; as an int it reads 0 when the reply omits it.
     */
    private int total;
    private String msg;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits the key; check before iterating the page.
         */
        private List<BookListBean> book_list;
        private List<CatListBean> cat_list;

        public List<BookListBean> getBook_list() {
            return book_list;
        }

        public List<CatListBean> getCat_list() {
            return cat_list;
        }

        /**
         * address_id is the cabinet the book sits in.
         */
        public static class BookListBean {
            private String book_id;
            /**
             * A string id, so match it with equals when looking up the cabinet.
             */
            private String address_id;
            private String book_name;
            private String author;
            private String book_img;

            public String getBook_id() {
                return book_id;
            }

            public String getAddress_id() {
                return address_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getAuthor() {
                return author;
            }

            public String getBook_img() {
                return book_img;
            }
        }

        /**
         * One category; the screen also builds an "all" entry itself.
         */
        public static class CatListBean {
            /**
             * Ids are strings, so a hand-built entry needs a string id and lookups must compare
             * with equals.
             */
            private String id;
            private String name;
            private String parent_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }
        }
    }
}
