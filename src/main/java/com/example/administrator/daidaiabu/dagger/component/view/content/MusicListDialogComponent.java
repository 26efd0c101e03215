/*
 * Declares the single inject method through which a MusicListDialog gets its members filled from
 * MusicListDialogModule.
 */
package com.example.administrator.daidaiabu.dagger.component.view.content;

import com.example.administrator.daidaiabu.dagger.module.view.content.MusicListDialogModule;
import com.example.administrator.daidaiabu.ui.view.dialog.MusicListDialog;

import dagger.Component;

@Component(modules = {MusicListDialogModule.class})
public interface MusicListDialogComponent {
    void inject(MusicListDialog musicListDialog);
}
