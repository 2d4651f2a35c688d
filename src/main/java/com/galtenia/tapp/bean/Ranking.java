/*
 * Serializable ranking result: a list of RanksBean entries, each a name with a yesdayprofittotal
 * string, plus a Myrank holding one int rankno and an overall yesdayprofittotal string.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class Ranking implements Serializable {
    private List<RanksBean> ranks;
    /**
     * Null until setMyrank runs, so reading getMyrank().getRankno() needs a null check first.
     */
    private Myrank myrank;
    private String yesdayprofittotal;

    public List<RanksBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<RanksBean> ranks) {
        this.ranks = ranks;
    }

    public Myrank getMyrank() {
        return myrank;
    }

    public void setMyrank(Myrank myrank) {
        this.myrank = myrank;
    }

    public String getYesdayprofittotal() {
        return yesdayprofittotal;
    }

    public void setYesdayprofittotal(String yesdayprofittotal) {
        this.yesdayprofittotal = yesdayprofittotal;
    }

    /**
     * Static and Serializable, so Regcentsinit can reuse it in its own ranks list.
     */
    public static class RanksBean implements Serializable {
        private String name;
        private String yesdayprofittotal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getYesdayprofittotal() {
            return yesdayprofittotal;
        }

        public void setYesdayprofittotal(String yesdayprofittotal) {
            this.yesdayprofittotal = yesdayprofittotal;
        }
    }

    public static class Myrank implements Serializable {
        /**
         * An int, so an unset rank reads as 0.
         */
        private int rankno;

        public int getRankno() {
            return rankno;
        }

        public void setRankno(int rankno) {
            this.rankno = rankno;
        }
    }
}
