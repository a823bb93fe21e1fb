/*
 * Groups the lobby's filter options into five lists of LobbyFilterBean, one per filter category,
 * held in a nested FilterDeskConfBean that the outer class wraps as its only field. Callers reach
 * an option list through getFilter_desk_conf() and then that list's getter, and either step can
 * return null when nothing was set.
 */
package com.zalvorio.vp.module.play.entity;

import java.util.List;

public class LobbyTotalBean {
    private FilterDeskConfBean filter_desk_conf;

    public FilterDeskConfBean getFilter_desk_conf() {
        return filter_desk_conf;
    }

    public void setFilter_desk_conf(FilterDeskConfBean filter_desk_conf) {
        this.filter_desk_conf = filter_desk_conf;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its getters return the stored
     * list references themselves, so changes made through a returned list show up in this object.
     */
    public static class FilterDeskConfBean {
        private List<LobbyFilterBean> filter_empty;//空位
        private List<LobbyFilterBean> filter_previous;//上一轮
        private List<LobbyFilterBean> filter_blind;//底注
        private List<LobbyFilterBean> filter_member;//盟主邀请码
        private List<LobbyFilterBean> filter_type;//院提局牌


        public List<LobbyFilterBean> getFilter_empty() {
            return filter_empty;
        }

        public void setFilter_empty(List<LobbyFilterBean> filter_empty) {
            this.filter_empty = filter_empty;
        }

        public List<LobbyFilterBean> getFilter_previous() {
            return filter_previous;
        }

        public void setFilter_previous(List<LobbyFilterBean> filter_previous) {
            this.filter_previous = filter_previous;
        }

        public List<LobbyFilterBean> getFilter_blind() {
            return filter_blind;
        }

        public void setFilter_blind(List<LobbyFilterBean> filter_blind) {
            this.filter_blind = filter_blind;
        }

        public List<LobbyFilterBean> getFilter_member() {
            return filter_member;
        }

        public void setFilter_member(List<LobbyFilterBean> filter_member) {
            this.filter_member = filter_member;
        }

        public List<LobbyFilterBean> getFilter_type() {
            return filter_type;
        }

        public void setFilter_type(List<LobbyFilterBean> filter_type) {
            this.filter_type = filter_type;
        }

    }
}
