package app.badge2

import animation.TransitionAnimationState
import animation.TwoWayConverter
import animation.createTransitionAnimation
import animation.defaultConverter
import animation.spring
import animation.updateTransition
import app.badge.BackgroundInteractionCollector
import app.badge.ContentInteractionCollector
import app.badge.ControlMarker
import app.badge.IconTintInteractionCollector
import app.badge.StartPosition
import app.badge.StateColors
import app.snapshot.Composer
import app.snapshot.Composers
import app.snapshot.launchedEffect
import convert.ColorVectorLambdas
import convert.VectorToColor
import coroutine.CoroutineScope
import graphics.Color
import interaction.FocusInteraction
import interaction.HoverInteraction
import interaction.Interaction
import interaction.InteractionSource
import interaction.PressInteraction
import interactionstate.collectIsHoveredAsState
import layout.PaddingValues
import snapshots.SnapshotStateList

/**
 * Colour sets for each button state. The selected and pressed sets are optional, and each method
 * falls back to hovered or default colours when they are null.
 */
public abstract class AnimatedButtonStyle(val originalSize: ControlMarker, val iconGravity: StartPosition = StartPosition.START, val paddingValues: PaddingValues = PaddingValues(28f, 8f, 28f, 8f), val hoveredColors: StateColors, val disabledColors: StateColors, val defaultColors: StateColors, val selectedColors: StateColors? = null, val pressedColors: StateColors? = null) {

    /**
     * Animates the background colour. The order of precedence is: disabled, then hover or focus as
     * latest interaction, press, selected, hovered source, and finally default. The remembered
     * values (interaction list, collector, converter) must keep this call order, because
     * rememberedValue returns slots positionally.
     */
    public final fun backgroundColor(enabled: Boolean, selected: Boolean?, interactionSource: InteractionSource, composer: Composer, changed: Int, defaultMask: Int): TransitionAnimationState {
        // Bit 2 of defaultMask marks selected as omitted, so it is treated as null and
        // selectedColors never apply.
        val selectedValue = if (defaultMask and 2 != 0) null else selected
        var rememberedInteractions = composer.rememberedValue()
        val empty = Composers.empty
        // The interaction list is created on first composition and kept across recompositions.
        if (rememberedInteractions === empty) {
            rememberedInteractions = SnapshotStateList<Interaction>()
            composer.updateRememberedValue(rememberedInteractions)
        }
        val interactions = rememberedInteractions as SnapshotStateList<Interaction>
        val isHovered = collectIsHoveredAsState(interactionSource, composer, changed shr 6 and 0xe)
        // The collector is rebuilt when interactionSource changes, either by the caller's flags or
        // by composer.changed. Otherwise the running one is kept.
        val sourceChanged = (changed and 0x380 xor 0x180) > 256 && composer.changed(interactionSource) ||
            changed and 0x180 == 256
        var collector = composer.rememberedValue()
        if (sourceChanged || collector === empty) {
            collector = BackgroundInteractionCollector(interactionSource, interactions, null)
            composer.updateRememberedValue(collector)
        }
        // Keyed on interactionSource, so collection restarts with a new source.
        launchedEffect(collector as suspend CoroutineScope.() -> Unit, composer, interactionSource)
        // The newest interaction drives the transition. An empty list gives null, which falls
        // through to the selected, hovered or default colour.
        val transition = updateTransition(interactions.lastOrNull(), "backgroundColorTransitionUpdate", composer, 48)
        val currentState = transition.currentState
        val current = currentState.value
        // Each colour choice sits in its own replace group; every start needs its matching
        // endGroup.
        composer.startReplaceGroup(361818823)
        val defaultColors = this.defaultColors
        val disabledColors = this.disabledColors
        val hoveredColors = this.hoveredColors
        var defaultBackground = defaultColors.backgroundColor
        val selectedColors = this.selectedColors
        val pressedColors = this.pressedColors
        val disabledBackground = disabledColors.backgroundColor
        val hoveredBackground = hoveredColors.backgroundColor
        // Colour of the current state, only used to pick the colour space
        val initialColor: Color
        if (!enabled) {
            initialColor = disabledBackground
        } else if (current !is HoverInteraction && current !is FocusInteraction) {
            // A press without pressedColors reuses the hovered colour.
            if (current is PressInteraction) {
                if (pressedColors != null) {
                    initialColor = pressedColors.backgroundColor
                } else {
                    initialColor = hoveredBackground
                }
            } else if (selectedValue == true && selectedColors != null) {
                initialColor = selectedColors.backgroundColor
            } else if (!isHovered.value) {
                initialColor = defaultBackground
            } else {
                initialColor = hoveredBackground
            }
        } else {
            initialColor = hoveredBackground
        }
        composer.endGroup(false)
        val colorSpace = initialColor.colorSpace
        // The converter maps colours to vectors and back in this colour space. It is rebuilt only
        // when the space changes.
        val colorSpaceChanged = composer.changed(colorSpace)
        var rememberedConverter = composer.rememberedValue()
        if (colorSpaceChanged || rememberedConverter === empty) {
            val toVector = ColorVectorLambdas.colorToVector
            val fromVector = VectorToColor(colorSpace, 0)
            val baseConverter = defaultConverter
            val converter = TwoWayConverter(toVector, fromVector)
            composer.updateRememberedValue(converter)
            rememberedConverter = converter
        }
        val typeConverter = rememberedConverter as TwoWayConverter
        // The target colour uses the same precedence as the starting colour, applied to the
        // transition's target state.
        val target = transition.targetState
        composer.startReplaceGroup(361818823)
        val targetColor: Color
        if (!enabled) {
            targetColor = disabledBackground
        } else if (target !is HoverInteraction && target !is FocusInteraction) {
            if (target is PressInteraction) {
                if (pressedColors != null) {
                    targetColor = pressedColors.backgroundColor
                } else {
                    targetColor = hoveredBackground
                }
            } else if (selectedValue == true && selectedColors != null) {
                targetColor = selectedColors.backgroundColor
            } else if (!isHovered.value) {
                targetColor = defaultBackground
            } else {
                targetColor = hoveredBackground
            }
        } else {
            targetColor = hoveredBackground
        }
        composer.endGroup(false)
        // This is the same choice as initialColor. defaultBackground keeps its default value when
        // no branch applies.
        val start = currentState.value
        composer.startReplaceGroup(361818823)
        if (!enabled) {
            defaultBackground = disabledBackground
        } else if (start !is HoverInteraction && start !is FocusInteraction) {
            if (start is PressInteraction) {
                if (pressedColors != null) {
                    defaultBackground = pressedColors.backgroundColor
                } else {
                    defaultBackground = hoveredBackground
                }
            } else if (selectedValue == true && selectedColors != null) {
                defaultBackground = selectedColors.backgroundColor
            } else if (isHovered.value) {
                defaultBackground = hoveredBackground
            }
        } else {
            defaultBackground = hoveredBackground
        }
        composer.endGroup(false)
        transition.segment
        composer.startReplaceGroup(-1457805428)
        // Every transition in this class uses the same spring spec.
        val animationSpec = spring(7, null)
        composer.endGroup(false)
        // Animates from the current-state colour to the target-state colour.
        return createTransitionAnimation(transition, targetColor, defaultBackground, animationSpec, typeConverter, composer, 196608)
    }

    /**
     * Same rules as backgroundColor, applied to contentColor fields, with its own transition label
     * and group keys.
     */
    public final fun contentColor(enabled: Boolean, selected: Boolean?, interactionSource: InteractionSource, composer: Composer, changed: Int, defaultMask: Int): TransitionAnimationState {
        // Bit 2 of defaultMask means selected was omitted; it is then treated as null.
        val selectedValue = if (defaultMask and 2 != 0) null else selected
        var rememberedInteractions = composer.rememberedValue()
        val empty = Composers.empty
        if (rememberedInteractions === empty) {
            rememberedInteractions = SnapshotStateList<Interaction>()
            composer.updateRememberedValue(rememberedInteractions)
        }
        val interactions = rememberedInteractions as SnapshotStateList<Interaction>
        val isHovered = collectIsHoveredAsState(interactionSource, composer, changed shr 6 and 0xe)
        val sourceChanged = (changed and 0x380 xor 0x180) > 256 && composer.changed(interactionSource) ||
            changed and 0x180 == 256
        var collector = composer.rememberedValue()
        // Rebuilt when the source changes, otherwise the remembered collector keeps running.
        if (sourceChanged || collector === empty) {
            collector = ContentInteractionCollector(interactionSource, interactions, null)
            composer.updateRememberedValue(collector)
        }
        // Restarts collection whenever interactionSource changes.
        launchedEffect(collector as suspend CoroutineScope.() -> Unit, composer, interactionSource)
        // An empty interaction list gives null; the colour then depends on selection and hover
        // only.
        val transition = updateTransition(interactions.lastOrNull(), "contentColorTransitionUpdate", composer, 48)
        val currentState = transition.currentState
        val current = currentState.value
        composer.startReplaceGroup(-505268522)
        val defaultColors = this.defaultColors
        val disabledColors = this.disabledColors
        val hoveredColors = this.hoveredColors
        var defaultContent = defaultColors.contentColor
        val selectedColors = this.selectedColors
        val pressedColors = this.pressedColors
        val disabledContent = disabledColors.contentColor
        val hoveredContent = hoveredColors.contentColor
        // Colour of the current state, only used to pick the colour space
        val initialColor: Color
        if (!enabled) {
            initialColor = disabledContent
        } else if (current !is HoverInteraction && current !is FocusInteraction) {
            // With no pressedColors, a press shows the hovered colour.
            if (current is PressInteraction) {
                if (pressedColors != null) {
                    initialColor = pressedColors.contentColor
                } else {
                    initialColor = hoveredContent
                }
            } else if (selectedValue == true && selectedColors != null) {
                initialColor = selectedColors.contentColor
            } else if (!isHovered.value) {
                initialColor = defaultContent
            } else {
                initialColor = hoveredContent
            }
        } else {
            initialColor = hoveredContent
        }
        composer.endGroup(false)
        val colorSpace = initialColor.colorSpace
        // The converter must match the colour space of the current state's colour.
        val colorSpaceChanged = composer.changed(colorSpace)
        var rememberedConverter = composer.rememberedValue()
        if (colorSpaceChanged || rememberedConverter === empty) {
            val toVector = ColorVectorLambdas.colorToVector
            val fromVector = VectorToColor(colorSpace, 0)
            val baseConverter = defaultConverter
            val converter = TwoWayConverter(toVector, fromVector)
            composer.updateRememberedValue(converter)
            rememberedConverter = converter
        }
        val typeConverter = rememberedConverter as TwoWayConverter
        val target = transition.targetState
        composer.startReplaceGroup(-505268522)
        val targetColor: Color
        if (!enabled) {
            targetColor = disabledContent
        } else if (target !is HoverInteraction && target !is FocusInteraction) {
            if (target is PressInteraction) {
                if (pressedColors != null) {
                    targetColor = pressedColors.contentColor
                } else {
                    targetColor = hoveredContent
                }
            } else if (selectedValue == true && selectedColors != null) {
                targetColor = selectedColors.contentColor
            } else if (!isHovered.value) {
                targetColor = defaultContent
            } else {
                targetColor = hoveredContent
            }
        } else {
            targetColor = hoveredContent
        }
        composer.endGroup(false)
        // Repeats the initialColor choice for the animation's start value.
        val start = currentState.value
        composer.startReplaceGroup(-505268522)
        if (!enabled) {
            defaultContent = disabledContent
        } else if (start !is HoverInteraction && start !is FocusInteraction) {
            if (start is PressInteraction) {
                if (pressedColors != null) {
                    defaultContent = pressedColors.contentColor
                } else {
                    defaultContent = hoveredContent
                }
            } else if (selectedValue == true && selectedColors != null) {
                defaultContent = selectedColors.contentColor
            } else if (isHovered.value) {
                defaultContent = hoveredContent
            }
        } else {
            defaultContent = hoveredContent
        }
        composer.endGroup(false)
        transition.segment
        composer.startReplaceGroup(-1457805428)
        val animationSpec = spring(7, null)
        composer.endGroup(false)
        return createTransitionAnimation(transition, targetColor, defaultContent, animationSpec, typeConverter, composer, 196608)
    }

    /**
     * Icon tint has no selected input and ignores hover read from the source. Only disabled, hover
     * or focus, and press change it.
     */
    public final fun iconTint(enabled: Boolean, interactionSource: InteractionSource, composer: Composer): TransitionAnimationState {
        var rememberedInteractions = composer.rememberedValue()
        val empty = Composers.empty
        if (rememberedInteractions === empty) {
            rememberedInteractions = SnapshotStateList<Interaction>()
            composer.updateRememberedValue(rememberedInteractions)
        }
        val interactions = rememberedInteractions as SnapshotStateList<Interaction>
        // With no caller change flags, the source is always compared through composer.changed.
        val sourceChanged = composer.changed(interactionSource)
        var collector = composer.rememberedValue()
        if (sourceChanged || collector === empty) {
            collector = IconTintInteractionCollector(interactionSource, interactions, null)
            composer.updateRememberedValue(collector)
        }
        launchedEffect(collector as suspend CoroutineScope.() -> Unit, composer, interactionSource)
        val transition = updateTransition(interactions.lastOrNull(), "iconTintTransitionUpdate", composer, 48)
        val currentState = transition.currentState
        val current = currentState.value
        composer.startReplaceGroup(1345300424)
        val defaultColors = this.defaultColors
        val disabledColors = this.disabledColors
        val hoveredColors = this.hoveredColors
        var defaultTint = defaultColors.iconTint
        val pressedColors = this.pressedColors
        val disabledTint = disabledColors.iconTint
        val hoveredTint = hoveredColors.iconTint
        // Colour of the current state, only used to pick the colour space
        val initialColor: Color
        if (!enabled) {
            initialColor = disabledTint
        } else if (current !is HoverInteraction && current !is FocusInteraction) {
            // Anything other than hover, focus or press, including no interaction at all, gives
            // the default tint.
            if (current !is PressInteraction) {
                initialColor = defaultTint
            } else if (pressedColors != null) {
                initialColor = pressedColors.iconTint
            } else {
                initialColor = hoveredTint
            }
        } else {
            initialColor = hoveredTint
        }
        composer.endGroup(false)
        val colorSpace = initialColor.colorSpace
        val colorSpaceChanged = composer.changed(colorSpace)
        var rememberedConverter = composer.rememberedValue()
        // The converter is rebuilt only when the colour space of the current tint changes.
        if (colorSpaceChanged || rememberedConverter === empty) {
            val toVector = ColorVectorLambdas.colorToVector
            val fromVector = VectorToColor(colorSpace, 0)
            val baseConverter = defaultConverter
            rememberedConverter = TwoWayConverter(toVector, fromVector)
            composer.updateRememberedValue(rememberedConverter)
        }
        val typeConverter = rememberedConverter as TwoWayConverter
        val target = transition.targetState
        composer.startReplaceGroup(1345300424)
        val targetColor: Color
        if (!enabled) {
            targetColor = disabledTint
        } else if (target !is HoverInteraction && target !is FocusInteraction) {
            if (target !is PressInteraction) {
                targetColor = defaultTint
            } else if (pressedColors != null) {
                targetColor = pressedColors.iconTint
            } else {
                targetColor = hoveredTint
            }
        } else {
            targetColor = hoveredTint
        }
        composer.endGroup(false)
        val start = currentState.value
        composer.startReplaceGroup(1345300424)
        // The start tint follows the same rules as initialColor; defaultTint stays unchanged when
        // nothing matches.
        if (!enabled) {
            defaultTint = disabledTint
        } else if (start !is HoverInteraction && start !is FocusInteraction) {
            if (start is PressInteraction) {
                if (pressedColors != null) {
                    defaultTint = pressedColors.iconTint
                } else {
                    defaultTint = hoveredTint
                }
            }
        } else {
            defaultTint = hoveredTint
        }
        composer.endGroup(false)
        transition.segment
        composer.startReplaceGroup(-1457805428)
        val animationSpec = spring(7, null)
        composer.endGroup(false)
        return createTransitionAnimation(transition, targetColor, defaultTint, animationSpec, typeConverter, composer, 196608)
    }
}
