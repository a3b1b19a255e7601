package com.example.unipaysdk201_libproject;

public final class R {
public static final class attr {
	}
public static final class string {
public static final int g_class_name=2131165284;
}
public static final class style{
public static final int Theme_billing_dialog=2131230777;
}}
