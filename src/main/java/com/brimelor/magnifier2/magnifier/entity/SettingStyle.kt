package com.brimelor.magnifier2.magnifier.entity

/**
 * 设置 - 样式
 */
class SettingStyle(val icon:Int, val checkIcon:Int)
