/*
 * Turns server JSON question records into ExamQuestionBean objects, then fills in each question's
 * recorded user answer, its right/wrong flag, and the right and selected marks on its options. It
 * also builds the JSON bodies sent when submitting an answer or adding a question to the wrong
 * book. The JSONArray overload copies its elements into a list and delegates to the list overload.
 * The list overload ends by calling setRemoteAnswerToData, which picks covertSelectAbout or
 * covertFullBlankAbout2 by question type. createAnswer and createAddWrongAnswer share one static
 * JSONObject, which is cleared and refilled on each call before its text is returned.
 */
package com.draveno.homework.exam.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ExamHelper {
    public  static List<ExamQuestionBean> parseExamList(JSONArray jsonArray) {
        // A null or empty array is reported and gives an empty list, as the list overload below does.
        if (!ListUtil.haveData(jsonArray)) {
            DebugUtil.sendException("jsonArray=="+null);
            return new ArrayList<>(1);
        }
        // Each element is taken as a JSONObject and passed on in order.
        int length = jsonArray.size();
        List<JSONObject> jsonObjects = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            jsonObjects.add(object);
        }
        return  parseExamList(jsonObjects);

    }
    public static List<ExamQuestionBean> parseExamList(List<JSONObject> jsonObjects) {
        if (!ListUtil.haveData(jsonObjects)) {
            return new ArrayList<>(1);
        }
        List<ExamQuestionBean> examQuestionBeans = new ArrayList<>();
        for (JSONObject questionObject : jsonObjects) {
            JSONObject jsonObject = questionObject.getJSONObject("answer");
            // Records without an "answer" object are skipped entirely, so the result can be
            // shorter than the input.
            if(jsonObject == null){
                continue;
            }
            // fastjson's getIntValue and getFloatValue give 0 for a missing key, so a record with
            // no "type" is handled as a true/false question (type 0).
            int type = questionObject.getIntValue("type");
            int isFav = questionObject.getIntValue("isfav");
            int isAns = questionObject.getIntValue("isans");
            int isWrong = questionObject.getIntValue("iswrong");
            String review = questionObject.getString("review");
            String qid = questionObject.getString("qid");
            String id = questionObject.getString("id");
            String title = questionObject.getString("title");
            String analysis = questionObject.getString("parsing");
            float score = questionObject.getFloatValue("score");
            String thumb = jsonObject.getString("t_img");
            String audio = jsonObject.getString("t_audio");
            String video = jsonObject.getString("t_video");
            String videoThumb = jsonObject.getString("t_video_img");
            SelfAnswerBean userAnswer =questionObject.getObject("rs_user",SelfAnswerBean.class);
            // Most fields come from the "answer" object. The top-level values read above are then
            // written over it, so they take precedence.
            ExamQuestionBean bean = jsonObject.toJavaObject(ExamQuestionBean.class);
            bean.setIsWrong(isWrong);
            bean.setUserAnswer(userAnswer);
            bean.setScore(score);
            bean.setId(id);
            bean.setQid(qid);
            bean.setAnalysis(analysis);
            bean.setType(type);
            bean.setIsfav(isFav);
            // Review text and voice are copied only when an "rs_user" object was present.
            if(userAnswer!=null) {
                bean.setComment(userAnswer.getReview());
                bean.setCommentAudio(userAnswer.getReviewVoice());
                bean.setCommentAudioLength(userAnswer.getReviewVoiceLength());
            }
            JSONArray ansArray=jsonObject.getJSONArray("ans");
            List<String> arrayStr = JsonUtil.getData(ansArray, String.class);
            // True/false questions always get two fixed options: A, with index 1, and B, with
            // index 0. An answer of exactly "1" marks A right; any other answer, including null,
            // marks B right.
            if (type == 0) {//判断
                ArrayList<QuestionOption> options = new ArrayList<>(2);
                QuestionOption aQoption = new QuestionOption();
                options.add(aQoption);
                aQoption.setName("A");
                aQoption.setIndex(1);
                aQoption.setTitle("正确");
                QuestionOption bQoption = new QuestionOption();
                bQoption.setName("B");
                bQoption.setTitle("错误");
                bQoption.setIndex(0);
                options.add(bQoption);
                if (TextUtils.equals(bean.getAnswer(), "1")) {
                    aQoption.setRight(true);
                } else {
                    bQoption.setRight(true);
                }
                bean.setOptionList(options);

            } else if (type == 4) {//填空，解析填空内容
                // The answer becomes the JSON text of the "ans" array, e.g. ["cat","dog"]. Option
                // i then takes blank i as its title, with the loop driven by the option count.
                bean.setAnswer(jsonObject.getJSONArray("ans").toJSONString());
                List<QuestionOption> oldOptions = bean.getOptionList();
                int count = ListUtil.size(oldOptions);
                for (int i = 0; i < count; i++) {
                    String blank = ListUtil.safeGetData(arrayStr, i);
                    QuestionOption option = oldOptions.get(i);
                    option.setTitle(blank);
                }

            }else {
                // For other types the loop is driven by the "ans" entries instead. An entry with
                // no option at the same position is ignored.
                List<QuestionOption> oldOptions = bean.getOptionList();
                int count = ListUtil.size(arrayStr);
                for (int i = 0; i < count; i++) {
                    String optionStr = arrayStr.get(i);
                    QuestionOption option = ListUtil.safeGetData(oldOptions, i);
                    if (option != null) {
                        option.setTitle(optionStr);
                    }
                }
            }
            examQuestionBeans.add(bean);


            // The stem is attached after the bean is added to the list. This still reaches the
            // listed object, because the list holds the same reference.
            QuestionStemBean stemBean = new QuestionStemBean();
            stemBean.setTitle(title);
            stemBean.setType(type);
            stemBean.setThumb(thumb);
            stemBean.setAudioUrl(audio);
            stemBean.setVideoUrl(video);
            stemBean.setVideoThumbUrl(videoThumb);
            bean.setStem(stemBean);
        }
        //将答卷中的作答和是否正确的字段加入到每道题目中
        setRemoteAnswerToData(examQuestionBeans);
        return examQuestionBeans;
    }

    /**
     * When a user answer exists, its rs string becomes the self answer and isok == 1 sets the
     * right flag. Types 0, 1, 2 and 5 then get option marks from covertSelectAbout, and type 4
     * from the blank handler. Other types only get the copied fields. Without a user answer, null
     * is passed as the user's answer.
     */
    public  static void setRemoteAnswerToData(List<? extends QuestionBean> beans) {
        for (QuestionBean bean : beans) {
            String userAnswer = null;
            SelfAnswerBean answerBean = bean.getUserAnswer();
            if (answerBean != null) {
                userAnswer = answerBean.getRs();
                bean.setSelfAnswer(answerBean.getRs());
                bean.setRight(answerBean.getIsok() == 1);
            }
            String correctAns = bean.getAnswer();
            int type = bean.getType();
            if (type == 0
                    || type == 1
                    || type == 2
                    || type == 5) {
                covertSelectAbout(userAnswer, correctAns, bean);

            } else if (type == 4)  {
                covertFullBlankAbout2(userAnswer, bean);
            }
        }
    }

    //试卷模式，处理填空题
    public static void covertFullBlankAbout2(final String userAnswer, final QuestionBean bean) {

        // The user's answer is read as a JSON array of strings. Option i's name is replaced by the
        // user's text for blank i, before OptionHelper judges the blanks.
        JSONArray jsonArray = JSON.parseArray(userAnswer);
        List<String> datas = JsonUtil.getData(jsonArray, String.class);
        List<QuestionOption> beanOptions = bean.getOptionList();
        int count = ListUtil.size(beanOptions);
        for (int i = 0; i < count; i++) {
            String option = ListUtil.safeGetData(datas, i);
            QuestionOption questionOption = beanOptions.get(i);
            questionOption.setName(option);
        }
        OptionHelper.isFullBankRight(bean);
    }

    //试卷模式，处理选择题
    public static void covertSelectAbout(String userAnswer, String correctAns, QuestionBean bean) {
        // A trailing comma lets each option be tested with "index,". For example, "1,3" becomes
        // "1,3,", so option 3 finds "3," and is marked right while option 2 does not find "2,". A
        // single answer such as "2" is compared by equality instead.
        boolean correctAnsMulti = StringUtil.contains(correctAns, ",");
        if (correctAnsMulti) {
            correctAns += ",";
        }
        boolean userAnsMulti = StringUtil.contains(userAnswer, ",");
        if (userAnsMulti) {
            userAnswer += ",";
        }
        // The loop runs to getOptionIndex(), not to the list size. The option list must therefore
        // hold at least that many entries, or List.get throws.
        int optionCount = bean.getOptionIndex();
        List<QuestionOption> optionList = bean.getOptionList();
        for (int i = 0; i < optionCount; i++) {
            QuestionOption option = optionList.get(i);
            String optionStr = String.valueOf(option.getIndex());
            //如果正确答案多选,选择多个，则由逗号隔开
            if (correctAnsMulti) {
                option.setRight(StringUtil.contains(correctAns, optionStr + ","));
            } else {
                option.setRight(StringUtil.equals(correctAns, optionStr));
            }
            if (userAnsMulti) {
                option.setSelect(StringUtil.contains(userAnswer, optionStr + ","));
            } else {
                option.setSelect(StringUtil.equals(userAnswer, optionStr));
            }
        }

    }

    /**
     * One instance is reused by both builders below. Each call clears it first, so no field from
     * an earlier answer leaks into the next body.
     */
    private static JSONObject mJsonObject;
    public static String createAnswer(int qid, ExamQuestionBean bean) {
        if(mJsonObject==null){
            mJsonObject = new JSONObject();
        }
        mJsonObject.clear();
        mJsonObject.put("qid",qid);//题目id
        mJsonObject.put("img","");//题目图片地址
        int type = bean.getType();
        JSONObject rsObject = new JSONObject();
        String rs = StringUtil.getNotNullString(OptionHelper.getAnswer(bean));
        // Non-blank types send rs as a plain string. For type 4, rs is parsed as a JSON array of
        // strings and sent as an array, e.g. rs '["a","b"]' is sent as ["a","b"].
        if (type != 4) {
            //和后台约定的接口，正常都是传字符串，除了填空。。。
            mJsonObject.put("rs",rs);
        }else {
            List<String> objects = JSON.parseArray(rs, String.class);
            mJsonObject.put("rs",objects);
        }
        return mJsonObject.toJSONString();
    }

    /**
     * The body holds only "rs", set to the question's stored self answer.
     */
    public static String createAddWrongAnswer(ExamQuestionBean bean) {
        if(mJsonObject==null){
            mJsonObject = new JSONObject();
        }
        mJsonObject.clear();
        mJsonObject.put("rs",bean.getSelfAnswer());
        return mJsonObject.toJSONString();
    }


}
