package com.bratalin.moneybao.entity.eventbus;

// 关注跳转到话题
public class AttentionToToppic {
}
