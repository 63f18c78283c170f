/*
 * Declares an empty class whose instances carry no fields or behavior.
 */
package ixdafen.lingxiu.com.bean;

public class Bean_guide {
}
