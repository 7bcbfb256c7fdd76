/*
 * Holds report_reasons' int resource ID as a compile-time constant.
 */
package com.bravebex.feature.profile;

public final class R$array {
    public static final int report_reasons = 2130903040;
}
