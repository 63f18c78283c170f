/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package ixdafen.lingxiu.com.bean;

public class UserBean {
}
