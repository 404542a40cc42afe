// Stand-in for Forge's MinecraftForge and its event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
	public static final IEventBus EVENT_BUS = new IEventBus() {
		private final Set<Object> targets = new HashSet<>();
		private final List<Method> handlers = new ArrayList<>();

		@Override
		public void register(Object target) {
			if (!targets.add(target))
				return;
			// Takes only a Class and its static handlers; Forge's bus also accepts an object and
			// registers its instance handlers.
			for (Method method : ((Class<?>) target).getMethods()) {
				if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
					handlers.add(method);
			}
			handlers.sort(Comparator.comparing(method -> method.getAnnotation(SubscribeEvent.class).priority()));
		}

		@Override
		public void post(Object event) {
			for (Method method : handlers) {
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(null, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	};
}
