package com.qz.fire.inter.impl;

/**
 * Declares no fields or methods, so instances carry no state or behavior.
 */
public class CallMessageImpl {

}
