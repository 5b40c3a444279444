/*
 * Declares an empty lifecycle observer type with no members of its own.
 */
package com.tordatec.gg;

import androidx.lifecycle.LifecycleObserver;

public class AdGG implements LifecycleObserver {
}
