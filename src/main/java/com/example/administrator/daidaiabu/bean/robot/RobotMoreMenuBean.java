/*
 * Describes the more menu as a list of top-level entries, each with an icon, title, title color
 * and a list of sub-entries that hold only an icon. Icon and color fields are ints so they can
 * hold resource ids assigned in code. Position in the lists is what links an entry to the
 * resources it receives.
 */
package com.example.administrator.daidaiabu.bean.robot;

import java.util.List;

/**
 * “更多”菜单：一级菜单及其子菜单。img、subImg、titleColor 在解析后按位置换成资源id。
 */
public class RobotMoreMenuBean {

    /**
     * Null until set; an empty list gives a menu with no entries.
     */
    private List<MenuListBean> menuList;

    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuListBean> menuList) {
        this.menuList = menuList;
    }

    public static class MenuListBean {

        /**
         * An int so it can hold a drawable resource id; it reads 0 until one is assigned.
         */
        private int img; //图标
        private String title; //标题
        private int titleColor; //标题颜色
        private List<SubMenuBean> subMenu; //子菜单

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public List<SubMenuBean> getSubMenu() {
            return subMenu;
        }

        public void setSubMenu(List<SubMenuBean> subMenu) {
            this.subMenu = subMenu;
        }

        /**
         * A sub-entry carries only an icon, so its position in subMenu is the only thing that
         * tells entries apart.
         */
        public static class SubMenuBean {

            private int subImg; //子菜单图标

            public int getSubImg() {
                return subImg;
            }

            public void setSubImg(int subImg) {
                this.subImg = subImg;
            }
        }
    }
}
