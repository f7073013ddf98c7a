/*
 * An empty FileProvider subclass that gives a distinct provider class with inherited behaviour.
 */
package com.brivovia.postermaker.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
