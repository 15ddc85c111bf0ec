// Stand-in for DataFixerUpper com.mojang.datafixers.kinds.App: a higher-kinded type marker.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
