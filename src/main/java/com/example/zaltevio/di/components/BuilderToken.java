package com.example.zaltevio.di.components;

// Parameter type of the Builder constructor that builder() calls with null.
public final class BuilderToken {}
