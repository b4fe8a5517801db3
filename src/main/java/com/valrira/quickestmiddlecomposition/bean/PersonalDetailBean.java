/*
 * Read-only holders for a profile. There is a map of grade names keyed by id, a list of subjects
 * with an int chose flag, and a UserBean. The UserBean carries contact fields, a birthday in three
 * parts, a grade, a class, a region in three levels, a school and three int fields named after
 * login providers. Every field has only a getter.
 */
package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;
import java.util.Map;

/**
 * The profile with everything the user settings screen edits, and the grades to choose from,
 * keyed by grade id.
 */
public class PersonalDetailBean {
    private Map<String, GradeBean> grades;
    private UserBean user;
    private List<SubjectsBean> subjects;

    public Map<String, GradeBean> getGrades() {
        return grades;
    }

    public UserBean getUser() {
        return user;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public static class GradeBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class SubjectsBean {
        private String name;
        /**
         * chose is an int rather than a boolean, so callers compare it with a number.
         */
        private int chose;

        public String getName() {
            return name;
        }

        public int getChose() {
            return chose;
        }
    }

    public static class UserBean {
        private String avatar;
        private String email;
        private String username;
        private String nick;
        private String sex;
        /**
         * The birthday is split into three Strings rather than one date. Each part can be null on
         * its own, and a caller that joins them must handle a missing part.
         */
        private String birthday_year;
        private String birthday_month;
        private String birthday_day;
        /**
         * grade is a String, the same type as the keys of the grades map.
         */
        private String grade;
        private String classes;
        /**
         * Province, city and area each pair a String id with a name, but school carries only a
         * name.
         */
        private ProvinceBean province;
        private CityBean city;
        private AreaBean area;
        private SchoolBean school;
        /**
         * These three are ints, unlike the String fields around them.
         */
        private int openid_qq;
        private int openid_weixin;
        private int openid_weibo;

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        public String getNick() {
            return nick;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday_year() {
            return birthday_year;
        }

        public String getBirthday_month() {
            return birthday_month;
        }

        public String getBirthday_day() {
            return birthday_day;
        }

        public String getGrade() {
            return grade;
        }

        public String getClasses() {
            return classes;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public CityBean getCity() {
            return city;
        }

        public AreaBean getArea() {
            return area;
        }

        public SchoolBean getSchool() {
            return school;
        }

        public int getOpenid_qq() {
            return openid_qq;
        }

        public int getOpenid_weixin() {
            return openid_weixin;
        }

        public int getOpenid_weibo() {
            return openid_weibo;
        }

        /**
         * Province, city and area have the same shape but are distinct types, so one cannot be
         * passed where another is expected.
         */
        public static class ProvinceBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CityBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class AreaBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * This nested SchoolBean has only a name, unlike the top-level SchoolBean, which also has
         * an int id. They are separate classes despite the shared simple name.
         */
        public static class SchoolBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
