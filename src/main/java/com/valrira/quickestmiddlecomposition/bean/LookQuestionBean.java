/*
 * Read-only holders for a paged answer history. The outer object pairs an int total with a list of
 * entries. Each entry is a question with its text, an options holder, an explanation, the correct
 * answer, int tallies of right and wrong answers, and a time. Every field has a getter and none
 * has a setter, so nothing in this code changes a bean once it is filled.
 */
package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;

/**
 * One page of the user's answered questions and the count of all that match the filters.
 */
public class LookQuestionBean {
    private int count;
    /**
     * Null, not empty, when nothing fills it, because no initializer is given.
     */
    private List<QuestionsBean> questions;

    public int getCount() {
        return count;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String cid;
        private String vid;
        private String title;
        private String question;
        private OptionsBean options;
        private String description;
        /**
         * The correct answer is a String kept apart from the options, and it is unrelated to the
         * rights and wrongs tallies.
         */
        private String true_answer;
        private int rights;
        private int wrongs;
        private String time;

        public String getCid() {
            return cid;
        }

        public String getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestion() {
            return question;
        }

        public OptionsBean getOptions() {
            return options;
        }

        public String getDescription() {
            return description;
        }

        public String getTrue_answer() {
            return true_answer;
        }

        public int getRights() {
            return rights;
        }

        public int getWrongs() {
            return wrongs;
        }

        public String getTime() {
            return time;
        }

        /**
         * Has room for exactly four options, A to D. A choice beyond D has no field, and an option
         * that is never filled reads as null.
         */
        public static class OptionsBean {
            private String A;
            private String B;
            private String C;
            private String D;

            public String getA() {
                return A;
            }

            public String getB() {
                return B;
            }

            public String getC() {
                return C;
            }

            public String getD() {
                return D;
            }
        }
    }
}
