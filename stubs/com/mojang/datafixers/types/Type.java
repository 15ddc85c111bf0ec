// Stand-in for DataFixerUpper com.mojang.datafixers.types.Type: a data-fixer type (unused marker).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
