package com.pelronor.android.demo;

public class DemoService {
}
