/*
 * Holds words_result directly as a list whose entries each carry one words string, read through
 * getWords().
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class OCRbean {

    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
