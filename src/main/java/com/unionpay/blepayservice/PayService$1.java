/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.unionpay.blepayservice;

class PayService$1 {}
