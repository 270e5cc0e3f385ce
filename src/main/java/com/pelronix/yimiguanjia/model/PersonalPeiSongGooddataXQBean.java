package com.pelronix.yimiguanjia.model;

/*
配送订单详情(PersonalPeiSongItem 只声明了这个类型的字段，没有读写)
 */
public class PersonalPeiSongGooddataXQBean {
}
