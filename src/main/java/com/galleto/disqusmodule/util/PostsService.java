/*
 * Declares an empty public class with no fields or methods.
 */
package com.galleto.disqusmodule.util;

public class PostsService {
}
