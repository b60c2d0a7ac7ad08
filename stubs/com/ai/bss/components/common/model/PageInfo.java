// Stand-in for the platform class PageInfo: only named as a return type, so it is empty.
package com.ai.bss.components.common.model;

public class PageInfo<T> {
}
