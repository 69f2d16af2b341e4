package com.brimelor.magnifier2.magnifier.entity

/**
 * 设置-颜色
 */
class SettingColor(val icon:Int, val checkIcon:Int, val colorFilter:Int)
