// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	/** Accepts both the generic and the raw listener forms the project writes; the engine calls the generic one. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	interface IEntityModifierListener {
		default void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			onModifierStarted((IModifier) pModifier, (Object) pItem);
		}

		default void onModifierStarted(IModifier pModifier, Object pItem) {
		}

		default void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			onModifierFinished((IModifier) pModifier, (Object) pItem);
		}

		default void onModifierFinished(IModifier pModifier, Object pItem) {
		}
	}
}
