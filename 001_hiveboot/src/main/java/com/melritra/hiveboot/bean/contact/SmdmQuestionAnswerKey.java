/*
 * Pairs an answer number with the id of the question it belongs to, using hand-written getters and
 * setters that do no validation.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

/**
 * 问题答案实体
 */
public class SmdmQuestionAnswerKey extends BaseBean {
	/**
	 * If the bean is serialized, this fixed version id is used in place of one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = -966498771044664992L;

	// 答案编号
	private String answerNo;
	// 问题id
	private Integer questionId;

	public String getAnswerNo() {
		return answerNo;
	}

	public void setAnswerNo(String answerNo) {
		this.answerNo = answerNo;
	}

	public Integer getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

}
