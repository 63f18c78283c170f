/*
 * Holds a list of entries under result.results, each with content, an id and a questionList.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class QuestionBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String content;
            private String id;
            /**
             * Elements are typed as Object, so this class fixes no shape for them and callers must
             * check or cast each one.
             */
            private List<Object> questionList;

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public List<Object> getQuestionList() {
                return questionList;
            }
        }
    }
}
