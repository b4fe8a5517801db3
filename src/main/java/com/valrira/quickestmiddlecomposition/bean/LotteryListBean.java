package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;

/**
 * The recent winners of a video's lottery and which of the three prize wheels it uses.
 */
public class LotteryListBean {
    /**
     * Only the recent winners, not every draw ever made.
     */
    private List<LotlistBean> lotlist;
    /**
     * Picks which of the three prize wheels the video uses.
     */
    private int groups;

    public List<LotlistBean> getLotlist() {
        return lotlist;
    }

    public int getGroups() {
        return groups;
    }

    public static class LotlistBean {
        private String nick;
        private String name;

        public String getNick() {
            return nick;
        }

        public String getName() {
            return name;
        }
    }
}
