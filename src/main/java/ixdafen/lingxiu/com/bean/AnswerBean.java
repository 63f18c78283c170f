/*
 * Carries one answer text plus a list of question entries under result, each entry holding
 * content, time, userImg and userName strings.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class AnswerBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;
        private List<QuestionListBean> questionList;

        public String getContent() {
            return content;
        }

        /**
         * Returns the stored list object itself, not a copy; it is null rather than empty when
         * never filled, so check it before iterating.
         */
        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public static class QuestionListBean {
            private String content;
            private String time;
            private String userImg;
            private String userName;

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
