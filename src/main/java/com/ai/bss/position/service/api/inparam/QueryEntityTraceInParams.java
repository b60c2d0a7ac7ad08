/*
 * Input type for queryEntityTrace; it declares no fields, so it carries no filter values.
 */
package com.ai.bss.position.service.api.inparam;

public class QueryEntityTraceInParams {
}
