package com.ixrevo.jdbc.generator;

/**
 * 被FieldGenerator注释的字段的数据产生机制，分为三种，
 * 一种是产生字段本身的值，像UUID，当前用户等。这种类型的Generator适合实现Generator接口。
 * 还有一种是通过函数产生值，例如select now() from dual。这种类型的Generator适合继承该类。
 * 最后一种是通过临时序列来产生值，类似Oracle的select column_seq.nextval from dual。
 * 后两种实现请参照OracleSeqGenerator实现类
 */
public abstract class FunctionGenerator implements Generator {

}
