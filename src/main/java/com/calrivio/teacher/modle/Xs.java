package com.calrivio.teacher.modle;

/** 订单显示列表的一项; AddActivity only counts the items. */
public class Xs {
}
