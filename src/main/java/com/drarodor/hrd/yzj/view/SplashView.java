package com.drarodor.hrd.yzj.view;

/**
 * 启动画面占位. StartupActivity 创建它, 不使用它的任何成员.
 */
public class SplashView {
}
