/*
 * Adds nothing to BaseFragment; the page just shows "FreeCollarFragment".
 */
package com.prisavan.fragments;

public class FreeCollarFragment extends BaseFragment {
}
