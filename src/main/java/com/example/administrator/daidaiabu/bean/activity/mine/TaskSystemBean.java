/*
 * Holds the task-list reply, split into a beginner group and a daily group under ResultBean.
 * Unlike the sibling beans, it extends no base class, so it declares its own code and des, and
 * ok() reads the field directly. Daily entries inherit from the beginner entry class, so code
 * written against GreenHandTaskListBean also accepts a daily entry. Only daily entries add a start
 * time, an end time and experience.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import java.util.List;

/**
 * 任务列表（task/i/list）：新手任务与日常任务。
 */
public class TaskSystemBean {

    private int code; //状态码，0表示成功
    private String des; //状态描述
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * code 为 0 时表示请求成功。
     */
    public boolean ok() {
        // Reads the code field declared here, which is 0 when never set, so a bean with no code
        // filled in also passes this check.
        return code == 0;
    }

    public static class ResultBean {

        /**
         * Each group stays null until its setter runs, so check it before reading its members.
         */
        private GreenHandTaskBean greenHandTask; //新手任务
        private DailyTaskBean dailyTask; //日常任务

        public GreenHandTaskBean getGreenHandTask() {
            return greenHandTask;
        }

        public void setGreenHandTask(GreenHandTaskBean greenHandTask) {
            this.greenHandTask = greenHandTask;
        }

        public DailyTaskBean getDailyTask() {
            return dailyTask;
        }

        public void setDailyTask(DailyTaskBean dailyTask) {
            this.dailyTask = dailyTask;
        }

        public static class GreenHandTaskBean {

            /**
             * allTasksCompleted defaults to false, so an unset flag reads as not finished.
             */
            private boolean allTasksCompleted; //新手任务是否全部完成
            /**
             * The beginner list stays null until set, so a missing list must be told apart from an
             * empty one before iterating.
             */
            private List<GreenHandTaskListBean> greenHandTaskList;

            public boolean isAllTasksCompleted() {
                return allTasksCompleted;
            }

            public void setAllTasksCompleted(boolean allTasksCompleted) {
                this.allTasksCompleted = allTasksCompleted;
            }

            public List<GreenHandTaskListBean> getGreenHandTaskList() {
                return greenHandTaskList;
            }

            public void setGreenHandTaskList(List<GreenHandTaskListBean> greenHandTaskList) {
                this.greenHandTaskList = greenHandTaskList;
            }

            public static class GreenHandTaskListBean {

                /**
                 * type, status, bonus, progress and total are plain ints with no range checks
                 * here.
                 */
                private int type; //任务类型
                private int bonus; //奖励的呆币
                private String picUrl; //任务图片
                private int status; //任务状态
                private String des; //任务描述
                private String subDes; //任务子描述
                /**
                 * A completion ratio comes from progress / total; with ints that is integer
                 * division, so 3 / 5 gives 0 unless one side is cast to double, and a total of 0
                 * throws ArithmeticException.
                 */
                private int progress; //已完成
                private int total; //一共需完成

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getBonus() {
                    return bonus;
                }

                public void setBonus(int bonus) {
                    this.bonus = bonus;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getDes() {
                    return des;
                }

                public void setDes(String des) {
                    this.des = des;
                }

                public String getSubDes() {
                    return subDes;
                }

                public void setSubDes(String subDes) {
                    this.subDes = subDes;
                }

                public int getProgress() {
                    return progress;
                }

                public void setProgress(int progress) {
                    this.progress = progress;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }
            }
        }

        public static class DailyTaskBean {

            /**
             * The daily list getter returns the stored list itself, not a copy.
             */
            private List<DailyTaskListBean> dailyTaskList;

            public List<DailyTaskListBean> getDailyTaskList() {
                return dailyTaskList;
            }

            public void setDailyTaskList(List<DailyTaskListBean> dailyTaskList) {
                this.dailyTaskList = dailyTaskList;
            }

            /** 每日任务多了时间段和经验 */
            public static class DailyTaskListBean extends GreenHandTaskBean.GreenHandTaskListBean {

                /**
                 * startTime and endTime are text in the HH:mm:ss form; comparing them as strings
                 * orders them correctly only while every field keeps two digits, e.g. "09:00:00"
                 * sorts before "18:30:00".
                 */
                private String startTime; //开始时间 HH:mm:ss
                private String endTime; //结束时间 HH:mm:ss
                /**
                 * exp is a String here while the inherited bonus is an int, so adding experience
                 * up needs Integer.parseInt, which throws on null or non-numeric text.
                 */
                private String exp; //奖励的经验

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getExp() {
                    return exp;
                }

                public void setExp(String exp) {
                    this.exp = exp;
                }
            }
        }
    }
}
