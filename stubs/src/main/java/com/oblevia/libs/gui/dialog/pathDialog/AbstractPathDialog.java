// Stand-in for the host application: a dialog with a tree of the file system; OK is enabled while the model accepts the selection.
package com.oblevia.libs.gui.dialog.pathDialog;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.ControlBuilder;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.libs.gui.image.ImageSupplier;
import com.oblevia.tools.io.PathUtils;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.StreamSupport;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractPathDialog<M extends AbstractPathDialogModel, P extends AbstractPathDialogColumnProvider> extends YestDialog<M> {

    protected AbstractPathDialog(Shell parentShell, M model) {
        super(parentShell, model);
    }

    protected abstract P labelProvider();

    @Override
    protected void createContents(CompositeBuilder<?> shell) {
        final M model = getModel();
        final TreeViewer viewer = new TreeViewer(shell.getComposite(), SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
        final GridData size = ControlBuilder.of(viewer.getControl()).fillBoth().getLayoutData(GridData.class);
        size.widthHint = 500;
        size.heightHint = 400;
        final P provider = labelProvider();
        provider.viewer = viewer;
        viewer.setContentProvider(new ITreeContentProvider() {
            @Override
            public Object[] getElements(Object input) {
                return StreamSupport.stream(FileSystems.getDefault().getRootDirectories().spliterator(), false).toArray();
            }

            @Override
            public Object[] getChildren(Object parent) {
                return PathUtils.listPaths((Path) parent).stream().filter(model.childrenFilter()).toArray();
            }

            @Override
            public Object getParent(Object element) {
                return ((Path) element).getParent();
            }

            @Override
            public boolean hasChildren(Object element) {
                return Files.isDirectory((Path) element);
            }
        });
        viewer.setLabelProvider(new DelegatingStyledCellLabelProvider(new PathLabels(provider)));
        viewer.setInput(model);

        final ButtonModel ok = addOkCancelButtons(shell);
        ok.requestStateChange(false);

        viewer.addSelectionChangedListener(event -> {
            final Path selected = (Path) ((IStructuredSelection) event.getSelection()).getFirstElement();
            model.setSelectedPath(selected);
            ok.requestStateChange(selected != null && model.validate(selected));
        });
        viewer.addDoubleClickListener(event -> {
            final Path clicked = (Path) ((IStructuredSelection) event.getSelection()).getFirstElement();
            final Runnable action = clicked == null ? null : provider.getDoubleClickAction(clicked);
            if (action != null) {
                action.run();
            }
        });
        model.addSelectionListener(path -> {
            if (path != null && !viewer.getControl().isDisposed()) {
                viewer.setSelection(new StructuredSelection(path), true);
            }
        });
        model.getSelectedPath().ifPresent(model::selectPath);
    }

    private static final class PathLabels extends LabelProvider implements IStyledLabelProvider {

        private final AbstractPathDialogColumnProvider provider;

        PathLabels(AbstractPathDialogColumnProvider provider) {
            this.provider = provider;
        }

        @Override
        public StyledString getStyledText(Object element) {
            final Path path = (Path) element;
            return provider.getStyledLine(path, path.getFileName() == null ? path.toString() : path.getFileName().toString()).toStyledString();
        }

        @Override
        public Image getImage(Object element) {
            final ImageSupplier icon = provider.getIcon((Path) element);
            return icon == null ? null : icon.getImage();
        }
    }
}
