package com.belrito.base.model;

/** Data that comes with a backend response. */
public class ResponseData {
}
