/*
 * Declares a class with no fields or methods, so it carries no state or behavior.
 */
package app.pelbevo.com.pelbevo.myspace.utils;

public class ImgCut {
}
